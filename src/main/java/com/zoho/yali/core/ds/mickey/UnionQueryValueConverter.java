/*
 * Builds a query from a configuration map with Config2QueryUtil.getQueryFromConfig and wraps it as
 * a UnionQueryConfig. A query that is not a UnionQuery fails the cast.
 */
package com.zoho.yali.core.ds.mickey;

import com.adventnet.ds.query.UnionQuery;
import com.zoho.yali.config.base.ValueConverter;
import com.zoho.yali.core.ds.mickey.config.UnionQueryConfig;

import java.util.Map;

public class UnionQueryValueConverter implements ValueConverter<Map<String, Object>, UnionQueryConfig> {

	@Override
	public UnionQueryConfig convert(Map<String, Object> originalValue) {
		return new UnionQueryConfig((UnionQuery) Config2QueryUtil.getQueryFromConfig(originalValue));
	}

}
