package app.scooter.list.item;

/*
** List item type that carries no data.
*/
public final class ScooterItemPlaceholder {}
