/*
 * Maps each aggregate function name in the config to the integer code written into the query JSON.
 * The name is upper-cased before it is looked up by constant name.
 */
package com.zoho.yali.core.ds.mickey;

enum AggregateFunction {
    DISTINCT {
        @Override
        public int functionValue() {
            return 1;
        }
    },
    COUNT {
        @Override
        public int functionValue() {
            return 2;
        }
    },
    MIN {
        @Override
        public int functionValue() {
            return 3;
        }
    },
    MAX {
        @Override
        public int functionValue() {
            return 4;
        }
    },
    SUM {
        @Override
        public int functionValue() {
            return 5;
        }
    },
    AVG {
        @Override
        public int functionValue() {
            return 6;
        }
    };

    /**
     * Each constant returns a fixed code from 1 to 6, so the codes do not follow ordinal().
     */
    public abstract int functionValue();
}
