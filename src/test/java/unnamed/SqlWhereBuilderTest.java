/*
 * Checks that SqlWhereBuilder joins appended clauses with " AND " and puts no separator before the
 * first clause.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlWhereBuilderTest {
    @Test
    public void conditionsAreJoinedWithAnd() {
        SqlWhereBuilder where = new SqlWhereBuilder(22);
        where.appendClause("cloudProvider != ?");
        where.appendClause("state != ?");
        assertEquals("cloudProvider != ? AND state != ?", where.clause.toString());
    }
}
