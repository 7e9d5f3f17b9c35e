// Stand-in for the module com.zoho.yali.core.view: the view a field type is asked for, of which
// this module uses only the type.
package com.zoho.yali.core.view;

public class ViewContext {
}
