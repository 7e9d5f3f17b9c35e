/*
 * Maps each criterion comparator name to the integer code written into the criteria JSON.
 * Config2QueryUtil upper-cases the config string and looks it up with Enum.valueOf. A name that
 * matches no constant makes that call throw IllegalArgumentException, and the conversion stops.
 */
package com.zoho.yali.core.ds.mickey;

/**
 * Codes run from 0 to 15 in declaration order, one per constant, with no gaps or repeats.
 * AggregateFunction codes start at 1 instead.
 */
enum Comparator {
    EQUAL {
        @Override
        public int compValue() {
            return 0;
        }
    },
    NOT_EQUAL {
        @Override
        public int compValue() {
            return 1;
        }
    },
    LIKE {
        @Override
        public int compValue() {
            return 2;
        }
    },
    NOT_LIKE {
        @Override
        public int compValue() {
            return 3;
        }
    },
    GREATER_EQUAL {
        @Override
        public int compValue() {
            return 4;
        }
    },
    GREATER_THAN {
        @Override
        public int compValue() {
            return 5;
        }
    },
    LESS_EQUAL {
        @Override
        public int compValue() {
            return 6;
        }
    },
    LESS_THAN {
        @Override
        public int compValue() {
            return 7;
        }
    },
    IN {
        @Override
        public int compValue() {
            return 8;
        }
    },
    NOT_IN {
        @Override
        public int compValue() {
            return 9;
        }
    },
    STARTS_WITH {
        @Override
        public int compValue() {
            return 10;
        }
    },
    ENDS_WITH {
        @Override
        public int compValue() {
            return 11;
        }
    },
    CONTAINS {
        @Override
        public int compValue() {
            return 12;
        }
    },
    NOT_CONTAINS {
        @Override
        public int compValue() {
            return 13;
        }
    },
    BETWEEN {
        @Override
        public int compValue() {
            return 14;
        }
    },
    NOT_BETWEEN {
        @Override
        public int compValue() {
            return 15;
        }
    };

    /**
     * Each constant returns its code from its own override rather than from ordinal(). A constant
     * that is moved keeps its number, so a new constant needs an unused one.
     */
    public abstract int compValue();
}
