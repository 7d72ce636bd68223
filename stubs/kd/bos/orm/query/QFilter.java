// Stand-in: platform ORM.
package kd.bos.orm.query;
import java.math.BigDecimal;
import java.util.*;
import kd.bos.dataentity.entity.DynamicObject;
public class QFilter {
	private final String property, cp;
	private final Object value;
	public QFilter(String property, String cp, Object value) { this.property = property; this.cp = cp; this.value = value; }
	public boolean test(DynamicObject d) { return test(d, property); }
	private boolean test(DynamicObject d, String path) {
		int dot = path.indexOf('.');
		if (dot > 0) return ((List<DynamicObject>) d.get(path.substring(0, dot))).stream().anyMatch(r -> test(r, path.substring(dot + 1)));
		Object raw = d.get(path), v = raw instanceof DynamicObject ? ((DynamicObject) raw).getPkValue() : raw;
		// Only = and in are told apart here: any other operator, such as > or like, acts as
		// not-equal, unlike the platform's filter.
		return "in".equals(cp) ? ((Collection<?>) value).stream().anyMatch(x -> same(v, x)) : same(v, value) == "=".equals(cp);
	}
	private static boolean same(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
		return String.valueOf(a).equals(String.valueOf(b));
	}
	public void keepRows(DynamicObject d) {
		int dot = property.indexOf('.');
		if (dot > 0) {
			String entry = property.substring(0, dot);
			d.set(entry, d.getDynamicObjectCollection(entry).copy(r -> test(r, property.substring(dot + 1))));
		}
	}
}
