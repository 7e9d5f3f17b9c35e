// Stand-in for the module com.zoho.yali.core.ds.twodimensional: a range of rows, of which this
// module uses only the type.
package com.zoho.yali.core.ds.twodimensional;

public class Range {
}
