/*
 * Static setters that write a DateUtils and a presenter directly into a
 * ScooterTechnicalDetailsActivity's fields after it exists.
 */
package co.dorsara.silence.ui.activity.scooterTechnicalDetails;

import app.common.date.DateUtils;
public final class ScooterTechnicalDetailsActivityMembers
{
	public static void setDependency(ScooterTechnicalDetailsActivity instance, DateUtils d) {
		instance.dateUtils = d;
	}

	public static void setPresenter(ScooterTechnicalDetailsActivity instance, ScooterTechnicalDetailsPresenter p) {
		instance.presenter = p;
	}
}
