package com.zoho.yali.core.ds.mickey;

/**
 * Names are looked up from the upper-cased config "function" value; the returned numbers go into
 * the query JSON, so neither may change freely.
 */
enum AggregateFunction {
    DISTINCT {
        @Override
        public int functionValue() {
            int val = 1;
            return val;
        }
    },
    COUNT {
        @Override
        public int functionValue() {
            int val = 2;
            return val;
        }
    },
    MIN {
        @Override
        public int functionValue() {
            int val = 3;
            return val;
        }
    },
    MAX {
        @Override
        public int functionValue() {
            int val = 4;
            return val;
        }
    },
    SUM {
        @Override
        public int functionValue() {
            int val = 5;
            return val;
        }
    },
    AVG {
        @Override
        public int functionValue() {
            int val = 6;
            return val;
        }
    };

    public abstract int functionValue();
}
