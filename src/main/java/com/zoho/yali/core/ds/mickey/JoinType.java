/*
 * Two join kinds, each reporting an integer through joinValue: 2 for INNER and 1 for LEFT.
 */
package com.zoho.yali.core.ds.mickey;

enum JoinType {
    INNER {
        @Override
        public int joinValue() {
            return 2;
        }
    },
    LEFT {
        @Override
        public int joinValue() {
            return 1;
        }
    };
    
    public abstract int joinValue();
}
