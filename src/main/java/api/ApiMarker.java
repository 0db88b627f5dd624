package api;

/**
 * Declares no members; any use comes from implementing or referencing this type.
 */
public interface ApiMarker {}
