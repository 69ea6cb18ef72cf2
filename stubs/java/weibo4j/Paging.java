/*
 * Stand-in for weibo4j's Paging: which page of a timeline, and how many statuses a page.
 */
package weibo4j;

public class Paging {

	private final int page;
	private final int count;

	public Paging(int page, int count) {
		this.page = page;
		this.count = count;
	}

	String toQuery() {
		return "page=" + page + "&count=" + count;
	}
}
