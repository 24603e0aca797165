/*
 * Three plain constants with no fields or methods, for callers to compare.
 */
package de.lorlerel.emoteplugin.functions;

public enum VersionResponse {
    LATEST,
    FOUND_NEW,
    UNAVAILABLE;
}
