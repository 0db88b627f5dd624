/*
 * Fills one FAQ row. bind treats the section's name and description as names of string resources
 * in the app's package, turns each into its text, and sets it on the row. A click on the row then
 * hands the bound section to the listener.
 */
package app.faq.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorsara.silence.domain.model.FaqSection;

import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

public final class FaqSectionViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {
    private final Context context;
    private final View containerView;
    private final OnFaqSectionClickListener clickListener;

    public FaqSectionViewHolder(Context context, View containerView, OnFaqSectionClickListener listener) {
        super(containerView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.containerView = containerView;
        this.clickListener = listener;
    }

    @Override
    public View getContainerView() {
        return containerView;
    }

    /**
     * The context comes from the parent view in FaqSectionAdapter and is used for every resource
     * lookup in this method.
     */
    public final void bind(FaqSection faqSection) {
        Intrinsics.checkNotNullParameter(faqSection, "item");
        // Name and description hold the names of string resources
        TextView itemFaqSectionName = (TextView) getContainerView().findViewById(ViewIds.itemFaqSectionName);
        Intrinsics.checkNotNullExpressionValue(itemFaqSectionName, "containerView.itemFaqSectionName");
        // getIdentifier returns 0 when the package has no string with that name, and getString(0)
        // then throws Resources.NotFoundException. Every name and description must therefore match
        // an existing string resource.
        itemFaqSectionName.setText(context.getString(
                context.getResources().getIdentifier(faqSection.getName(), "string", context.getPackageName())));
        TextView itemFaqSectionDescription = (TextView) getContainerView().findViewById(ViewIds.itemFaqSectionDescription);
        Intrinsics.checkNotNullExpressionValue(itemFaqSectionDescription, "containerView.itemFaqSectionDescription");
        itemFaqSectionDescription.setText(context.getString(
                context.getResources().getIdentifier(faqSection.getDescription(), "string", context.getPackageName())));

        // Each bind sets a new listener that replaces the last one, so a recycled row reports the
        // section it shows now.
        this.getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final FaqSectionViewHolder faqSectionViewHolder = FaqSectionViewHolder.this;
                faqSectionViewHolder.getClickListener().onFaqSectionClick(faqSection);
            }
        });
    }

    public final OnFaqSectionClickListener getClickListener() {
        return this.clickListener;
    }
}
