// Stand-in for the module com.zoho.yali.core.ds.relationaldb: the context of a relational data
// source, of which this module reads only the data source's configuration.
package com.zoho.yali.core.ds.relationaldb;

import com.zoho.yali.config.defs.SingleDsConfig;
import com.zoho.yali.core.ds.twodimensional.Range;
import com.zoho.yali.core.ds.twodimensional.SingleDS2DContext;

import java.sql.Connection;

public class RdbContext implements SingleDS2DContext {

	private final SingleDsConfig dsConfig;

	public RdbContext(SingleDsConfig dsConfig, Connection conn) {
		this(dsConfig, conn, null);
	}

	public RdbContext(SingleDsConfig dsConfig, Connection conn, Range dsRange) {
		this.dsConfig = dsConfig;
	}

	@Override
	public SingleDsConfig dsConfig() {
		return dsConfig;
	}
}
