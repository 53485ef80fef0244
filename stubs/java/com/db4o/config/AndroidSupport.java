/*
 * Stand-in for db4o (not served by any registry): configuration item for Android; the stand-in
 * needs no Android-specific setup, so it changes nothing.
 */
package com.db4o.config;

public class AndroidSupport implements ConfigurationItem {
}
