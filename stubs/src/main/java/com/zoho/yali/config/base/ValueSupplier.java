// Stand-in for the module com.zoho.yali.config.base: hands out a value for a configured one.
package com.zoho.yali.config.base;

import java.util.Map;

public interface ValueSupplier<T, R> {

	R getValue(T originalValue, Map<String, Object> params);
}
