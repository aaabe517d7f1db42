/*
 * A public class with no fields or methods.
 */
package com.fenvilix.musicpads.model;

public class SequenceDepreceted {
}
