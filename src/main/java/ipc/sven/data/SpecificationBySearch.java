/*
 * Builds a LIKE-based search filter for any jOOQ table from a search string and a field list. Only
 * field names on the whitelist may be used. toCondition is the only entry point, and contains
 * backs its whitelist check.
 */
package ipc.sven.data;

import ipc.sven.camera.ICameraSpecification;

import org.jooq.Condition;
import org.jooq.impl.TableImpl;

public class SpecificationBySearch implements ICameraSpecification {

    private TableImpl<?> _table;

    /**
     * Whitelist of column names; contains compares with equals, so a match must be exact and
     * case-sensitive.
     */
    private String[] _searchableFields;

    private String _search;

    private String _searchFields;

    public SpecificationBySearch (TableImpl<?> table, String[] searchableFields, String search, String searchFields) {
        _table = table;
        _searchableFields = searchableFields;
        _search = search;
        _searchFields = searchFields;
    }

    /**
     * Every term becomes a substring match. For search "a,b|c" and fields "name,model" the result
     * is (name LIKE %a% OR name LIKE %b%) AND name LIKE %c% AND (model LIKE %a% OR model LIKE %b%)
     * AND model LIKE %c%, so each listed field must match every group.
     */
    public Condition toCondition() {
        String[] termGroups = _search.trim().split("\\|");
        String[] fields = _searchFields.trim().split(",");
        Condition condition = null;
        for (int fieldIdx = 0; fieldIdx < fields.length; fieldIdx++) {
            String field = fields[fieldIdx].trim();
            for (int termGroupIdx = 0; termGroupIdx < termGroups.length; termGroupIdx++) {
                // Each group starts its own OR of terms; the groups are combined with AND.
                Condition fieldCondition = null;
                String[] terms = termGroups[termGroupIdx].split(",");
                for (int termIdx = 0; termIdx < terms.length; termIdx++) {
                    // Terms are not trimmed, so a space after a comma becomes part of the pattern.
                    String term = terms[termIdx];
                    if (contains(_searchableFields, field)) {
                        if (fieldCondition == null) {
                            fieldCondition = _table.field(field).like("%" + term + "%");
                        } else {
                            fieldCondition = fieldCondition.or(_table.field(field).like("%" + term + "%"));
                        }
                    } else {
                        // The check uses the trimmed field name, but the message shows it
                        // untrimmed.
                        throw new RuntimeException("The search field " + fields[fieldIdx] + " is not valid for searching");
                    }
                }
                if (condition == null) {
                    condition = fieldCondition;
                } else {
                    condition = condition.and(fieldCondition);
                }
            }
        }
        return condition;
    }

    private static boolean contains(String[] arr, String targetValue) {
        for (String s : arr) {
            if (s.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }
}
