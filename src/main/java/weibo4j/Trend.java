/*
 * Holds one trend read from a JSON object. The name is required, and the query is optional and
 * stays null when the object marks it null. Equality and hashing use both fields, and two null
 * queries count as equal.
 */
package weibo4j;

import java.io.Serializable;

import weibo4j.org.json.JSONException;
import weibo4j.org.json.JSONObject;

public class Trend implements Serializable {
	
	private static final long serialVersionUID = 1925956704460743946L;

    private String name;
    private String query = null;

    /**
     * getString throws JSONException when "name" cannot be read, so no Trend is built without a
     * name. The isNull check keeps query null instead of reading a null value.
     */
    public Trend(JSONObject json) throws JSONException {
        name = json.getString("name");
        if (!json.isNull("query")) {
            query = json.getString("query");
        }
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trend)) return false;

        Trend trend = (Trend) o;

        if (!name.equals(trend.name)) return false;
        if (query != null ? !query.equals(trend.query) : trend.query != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the name's hash and folds in the query with the multiplier 31. A null query
        // adds 0, which keeps the hash consistent with equals.
        int result = name.hashCode();
        result = 31 * result + (query != null ? query.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Trend{" +
                "name='" + name + '\'' +
                ", query='" + query + '\'' +
                '}';
    }
}
