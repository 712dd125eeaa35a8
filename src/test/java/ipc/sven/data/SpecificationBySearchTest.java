/*
 * Checks the SQL SpecificationBySearch renders for camera searches, inlined for the SQLite dialect
 * so the expected text holds literal values.
 */
package ipc.sven.data;

import static ipc.sven.db.tables.Camera.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.junit.Test;

public class SpecificationBySearchTest {
    private static final String[] SEARCHABLE = { "Name", "Model" };

    @Test
    public void termsOfAFieldAreOredAndFieldsAnded() {
        // Spaces around the search text and after the comma in the field list are dropped; each
        // term becomes a like '%term%' match.
        String sql = DSL.using(SQLDialect.SQLITE).renderInlined(
                new SpecificationBySearch(CAMERA, SEARCHABLE, " a,b ", "Name, Model").toCondition());
        assertEquals("((camera.Name like '%a%' or camera.Name like '%b%') "
                + "and (camera.Model like '%a%' or camera.Model like '%b%'))", sql);
    }

    @Test
    public void eachGroupOfTermsMustMatch() {
        // The bar splits the search into groups that are ANDed: a, then b or c.
        String sql = DSL.using(SQLDialect.SQLITE).renderInlined(
                new SpecificationBySearch(CAMERA, SEARCHABLE, "a|b,c", "Name").toCondition());
        assertEquals("(camera.Name like '%a%' and (camera.Name like '%b%' or camera.Name like '%c%'))", sql);
    }

    @Test
    public void aFieldOutsideTheSearchableOnesIsRefused() {
        // Driver is not in SEARCHABLE, so the search is refused with a message naming it.
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> new SpecificationBySearch(CAMERA, SEARCHABLE, "a", "Name,Driver").toCondition());
        assertEquals("The search field Driver is not valid for searching", refused.getMessage());
    }
}
