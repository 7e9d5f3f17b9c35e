/*
 * Two sort directions: orderValue is true for ASC and false for DESC.
 */
package com.zoho.yali.core.ds.mickey;

enum Order {
	ASC {
		@Override
		public boolean orderValue() {
			return true;
		}
	},
	DESC {
		@Override
		public boolean orderValue() {
			return false;
		}
	};
	
	public abstract boolean orderValue();
}
