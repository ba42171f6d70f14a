/*
 * An empty interface: implementing it adds a type but no methods.
 */
package com.frame.model;

public interface Marker {}
