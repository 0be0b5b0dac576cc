/*
 * Checks two generated resource id tables by reflection. values flattens a table's nested classes
 * into one sorted map keyed "type.name", which the tests then compare. The app test requires
 * package byte 0x7f, one distinct type byte per nested class and no duplicate ids. Ids present in
 * both tables must agree, and each styleable index must select its own attr id from its array.
 */
package com.by;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ResourceIdsTest {
	/** Every field of a table's nested classes, keyed "type.name": an Integer, or an int[] for styleable arrays. */
	private static Map<String, Object> values(Class<?> table) throws IllegalAccessException {
		// TreeMap keeps keys sorted, so iteration and assertion order stay the same across runs.
		Map<String, Object> values = new TreeMap<>();
		for (Class<?> type : table.getClasses()) {
			for (Field field : type.getFields()) {
				values.put(type.getSimpleName() + "." + field.getName(), field.get(null));
			}
		}
		return values;
	}

	@Test
	public void appIdsCarryPackageAndTypeBytesAndAreUnique() throws Exception {
		Map<Integer, String> owners = new HashMap<>();
		Map<Integer, String> typeOwners = new HashMap<>();
		for (Class<?> type : com.by.dianwancheng.R.class.getClasses()) {
			if (type.getSimpleName().equals("styleable")) {
				continue;
			}
			Field[] fields = type.getFields();
			// The type byte comes from the first field, e.g. 0x7f030001 >> 16 & 0xff gives 0x03;
			// every field in this class must then carry the same byte.
			int typeByte = fields[0].getInt(null) >> 16 & 0xff;
			assertNull("type byte shared with " + type, typeOwners.put(typeByte, type.getSimpleName()));
			for (Field field : fields) {
				int id = field.getInt(null);
				String name = type.getSimpleName() + "." + field.getName();
				assertEquals(name, 0x7f, id >>> 24);
				assertEquals(name, typeByte, id >> 16 & 0xff);
				String previous = owners.put(id, name);
				assertNull(name + " has the id of " + previous, previous);
			}
		}
		// Exactly nine non-styleable nested classes, each with its own type byte.
		assertEquals(9, typeOwners.size());
	}

	@Test
	public void purchaseIdsEqualTheAppIds() throws Exception {
		Map<String, Object> app = values(com.by.dianwancheng.R.class);
		int shared = 0;
		for (Map.Entry<String, Object> entry : values(com.by.purchase.R.class).entrySet()) {
			Object expected = app.get(entry.getKey());
			// Keys found only in the purchase table are skipped.
			if (expected == null) {
				continue;
			}
			shared++;
			if (expected instanceof int[]) {
				assertArrayEquals(entry.getKey(), (int[]) expected, (int[]) entry.getValue());
			} else {
				assertEquals(entry.getKey(), expected, entry.getValue());
			}
		}
		assertFalse(shared == 0);
	}

	@Test
	public void styleableIndexesPointAtTheirAttrs() throws Exception {
		for (Class<?> table : new Class<?>[] { com.by.dianwancheng.R.class, com.by.purchase.R.class }) {
			Map<String, Object> values = values(table);
			int checked = 0;
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				String name = entry.getKey();
				if (!name.startsWith("styleable.") || !(entry.getValue() instanceof Integer)) {
					continue;
				}
				String array = null;
				// Keeps the longest matching array prefix, so a shorter array name that also
				// prefixes the index name cannot win.
				for (Map.Entry<String, Object> candidate : values.entrySet()) {
					String prefix = candidate.getKey() + "_";
					if (candidate.getValue() instanceof int[] && name.startsWith(prefix)
							&& (array == null || prefix.length() > array.length())) {
						array = prefix;
					}
				}
				assertNotNull(table + ": no array for " + name, array);
				// The attr name is whatever follows the array prefix.
				Object attr = values.get("attr." + name.substring(array.length()));
				assertNotNull(table + ": no attr for " + name, attr);
				// Dropping the trailing underscore gives the array's own key.
				int[] attrs = (int[]) values.get(array.substring(0, array.length() - 1));
				assertEquals(table + ": " + name, attr, attrs[(Integer) entry.getValue()]);
				checked++;
			}
			assertFalse(checked == 0);
		}
	}
}
