/*
 * Builds a query from a configuration map with Config2QueryUtil.getQueryFromConfig and wraps it as
 * a SelectQueryConfig. A query that is not a SelectQuery fails the cast.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.SelectQuery;
import com.zoho.yali.config.base.ValueConverter;
import com.zoho.yali.core.ds.mickey.config.SelectQueryConfig;

import java.util.Map;

public class SelectQueryValueConverter implements ValueConverter<Map<String, Object>, SelectQueryConfig> {

	@Override
	public SelectQueryConfig convert(Map<String, Object> originalValue) {
		return new SelectQueryConfig((SelectQuery) Config2QueryUtil.getQueryFromConfig(originalValue));
	}

}
