package com.zoho.yali.core.ds.mickey;

/**
 * Looked up by Enum.valueOf on the upper-cased config comparator, so "not_like" maps to NOT_LIKE
 * and an unknown name throws IllegalArgumentException.
 */
enum Comparator {
    EQUAL {
        @Override
        public int compValue() {
            int val = 0;
            return val;
        }
    },
    NOT_EQUAL {
        @Override
        public int compValue() {
            int val = 1;
            return val;
        }
    },
    LIKE {
        @Override
        public int compValue() {
            int val = 2;
            return val;
        }
    },
    NOT_LIKE {
        @Override
        public int compValue() {
            int val = 3;
            return val;
        }
    },
    GREATER_EQUAL {
        @Override
        public int compValue() {
            int val = 4;
            return val;
        }
    },
    GREATER_THAN {
        @Override
        public int compValue() {
            int val = 5;
            return val;
        }
    },
    LESS_EQUAL {
        @Override
        public int compValue() {
            int val = 6;
            return val;
        }
    },
    LESS_THAN {
        @Override
        public int compValue() {
            int val = 7;
            return val;
        }
    },
    IN {
        @Override
        public int compValue() {
            int val = 8;
            return val;
        }
    },
    NOT_IN {
        @Override
        public int compValue() {
            int val = 9;
            return val;
        }
    },
    STARTS_WITH {
        @Override
        public int compValue() {
            int val = 10;
            return val;
        }
    },
    ENDS_WITH {
        @Override
        public int compValue() {
            int val = 11;
            return val;
        }
    },
    CONTAINS {
        @Override
        public int compValue() {
            int val = 12;
            return val;
        }
    },
    NOT_CONTAINS {
        @Override
        public int compValue() {
            int val = 13;
            return val;
        }
    },
    BETWEEN {
        @Override
        public int compValue() {
            int val = 14;
            return val;
        }
    },
    NOT_BETWEEN {
        @Override
        public int compValue() {
            int val = 15;
            return val;
        }
    };

    /**
     * The number replaces the comparator name in the criterion JSON; values run from 0 to 15
     * without gaps, so reordering or renumbering changes query meaning.
     */
    public abstract int compValue();
}
