/*
 * Maps each known type operator to the comparator id that MickeyUtil.getQueryConstant passes to
 * Criteria. Each id equals the matching MickeyOperators id, for example CONTAINS as 12.
 */
package com.zoho.yali.core.ds.mickey;

import com.zoho.yali.core.types.KnownTypeOperators;

public enum TypeOperatorToMickeyOperator
{

    IS_EQUAL(KnownTypeOperators.IS_EQUAL, 0),
    IS_NOT_EQUAL(KnownTypeOperators.IS_NOT_EQUAL, 1),

    CONTAINS(KnownTypeOperators.CONTAINS, 12),
    NOT_CONTAINS(KnownTypeOperators.NOT_CONTAINS, 13),

    STARTS_WITH(KnownTypeOperators.STARTS_WITH, 10),
    ENDS_WITH(KnownTypeOperators.ENDS_WITH, 11),

    LIKE(KnownTypeOperators.LIKE, 2),
    NOT_LIKE(KnownTypeOperators.NOT_LIKE, 3),

    LESS_THAN(KnownTypeOperators.LESS_THAN, 7),
    GREATER_THAN(KnownTypeOperators.GREATER_THAN, 5),
    LESS_EQUAL(KnownTypeOperators.LESS_EQUAL, 6),
    GREATER_EQUAL(KnownTypeOperators.GREATER_EQUAL, 4),

    /**
     * These reuse the GREATER_THAN and LESS_THAN ids, so "after" and "before" compare as strictly
     * greater and strictly less.
     */
    IS_AFTER(KnownTypeOperators.IS_AFTER, 5),
    IS_BEFORE(KnownTypeOperators.IS_BEFORE, 7),

    IN(KnownTypeOperators.IN, 8),
    NOT_IN(KnownTypeOperators.NOT_IN, 9),

    /**
     * Integer.MIN_VALUE rows have no comparator id. getQueryConstant rejects them, and
     * constructCriteria handles the two empty checks itself.
     */
    IS_EMPTY(KnownTypeOperators.IS_EMPTY, Integer.MIN_VALUE),
    IS_NOT_EMPTY(KnownTypeOperators.IS_NOT_EMPTY, Integer.MIN_VALUE),

    IS_BLANK(KnownTypeOperators.IS_BLANK, Integer.MIN_VALUE),
    IS_TRUE(KnownTypeOperators.IS_TRUE, Integer.MIN_VALUE),
    IS_FALSE(KnownTypeOperators.IS_FALSE, Integer.MIN_VALUE),
    ;

    private final KnownTypeOperators typeOperator;

    private final int mickeyOperator;

    TypeOperatorToMickeyOperator(KnownTypeOperators typeOperator, int mickeyOperator)
    {
        this.typeOperator = typeOperator;
        this.mickeyOperator = mickeyOperator;
    }

    /**
     * A linear scan by identity that returns null when the operator has no row, a case
     * getQueryConstant rejects.
     */
    public static TypeOperatorToMickeyOperator findInstance(KnownTypeOperators typeOp)
    {
        for (TypeOperatorToMickeyOperator t : values())
        {
            if (t.typeOperator == typeOp)
            {
                return t;
            }
        }
        return null;
    }

    public KnownTypeOperators getTypeOperator()
    {
        return typeOperator;
    }

    public int getMickeyOperator()
    {
        return mickeyOperator;
    }
}
