/*
 * Supplies a new SelectQueryConfig wrapping the result of deepClone on the stored query. A null
 * stored value yields SelectQueryConfig.NULL, and params are never read.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.SelectQuery;
import com.zoho.yali.config.base.ValueSupplier;
import com.zoho.yali.core.ds.mickey.config.SelectQueryConfig;

import java.util.Map;

public class SelectQueryValueSupplier implements ValueSupplier<SelectQueryConfig, SelectQueryConfig> {

	@Override
	public SelectQueryConfig getValue(SelectQueryConfig originalValue, Map<String, Object> params) {
		return originalValue != null ? new SelectQueryConfig((SelectQuery) originalValue.selectQuery().deepClone()) : SelectQueryConfig.NULL;
	}

}
