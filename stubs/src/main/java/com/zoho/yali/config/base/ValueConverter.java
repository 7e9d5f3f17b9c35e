// Stand-in for the module com.zoho.yali.config.base: turns a configured value into another type.
package com.zoho.yali.config.base;

public interface ValueConverter<I, O> {

	O convert(I originalValue);
}
