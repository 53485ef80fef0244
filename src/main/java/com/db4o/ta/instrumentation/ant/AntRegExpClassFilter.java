/*
 * Accepts a class when its fully qualified name from Class.getName matches any of the given Ant
 * regular expressions, tried in array order; an empty array accepts nothing.
 */
package com.db4o.ta.instrumentation.ant;

import com.db4o.instrumentation.core.ClassFilter;

import org.apache.tools.ant.util.regexp.Regexp;

class AntRegExpClassFilter implements ClassFilter {

    private final  Regexp[] _regExp;

    public AntRegExpClassFilter(Regexp[] regExp) {
        _regExp = regExp;
    }

    @Override
    public boolean accept(Class clazz) {
        for (int i = 0; i < _regExp.length; i++) {
            if (_regExp[i].matches(clazz.getName())) {
                return true;
            }
        }
        return false;
    }
}
