// Stand-in for the module com.zoho.yali.core.ds.twodimensional: the context of one data source.
package com.zoho.yali.core.ds.twodimensional;

import com.zoho.yali.config.defs.SingleDsConfig;

public interface SingleDS2DContext {

	SingleDsConfig dsConfig();
}
