/*
 * Stand-in for db4o (not served by any registry): a SODA constraint. Without greater() it tests
 * equality; greater() tests "greater than", greater().equal() "greater or equal".
 */
package com.db4o.query;

public interface Constraint {

    Constraint and(Constraint with);

    Constraint not();

    Constraint greater();

    Constraint equal();
}
