/*
 * Scrapes one sports portal's team or competition feed. buildUrl picks the page from the shared
 * MainActivity.newsClub selection or the cup number, selectArticles finds the feed entries, and
 * parseArticle reads the title, link and relative time of each entry.
 */
package app.core;

import com.evtavio.tabelabrasileirao.MainActivity;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Globo Esporte news source.
 */
public final class GloboEsporteNewsSource extends BaseNewsSource
{
	public String[] teams;
	public String[] states;
	public int cup;

	
	@Override
	public final Elements selectArticles(Document doc)
	{
		return doc.select("div[class=bastian-page] div[class=feed-post-body]");
	}
	
	@Override
	public final ScheduledItem parseArticle(final Element item)
	{
		String title;
		String date;
		String link;
		try
		{
			title = item.select("a[class^=feed-post-link]").text();
			// Missing elements give empty text, which normalizeDate turns into its fallback
			// string; the pattern passed below matches normalizeDate's output.
			date = normalizeDate(item.select("span[class=feed-post-datetime]").text());

			link = item.select("a[class^=feed-post-link]").attr("href");
		}
		catch(Exception e)
		{
			return null;
		}
		return new ScheduledItem("globoesporte", title, date, "yyyy-MM-dd HH:mm", link);
	}
	
	@Override
	public final String buildUrl()
	{
		if (MainActivity.newsClub > 0)
		{
			// newsClub counts from 1, so both arrays are read at newsClub - 1; an empty state
			// drops that path segment and its slash.
			String state = states[MainActivity.newsClub - 1];
			return "http://globoesporte.globo.com/" + (state.length() > 0 ? state + "/" : "") + "futebol/times/" + teams[MainActivity.newsClub - 1];
		}
		else
		{
			if (cup == 2)
			{
				return "http://globoesporte.globo.com/futebol/brasileirao-serie-b";
			}
			else if (cup == 3)
			{
				return "http://globoesporte.globo.com/futebol/copa-do-brasil";
			}
			return "http://globoesporte.globo.com/futebol/brasileirao-serie-a";
		}
	}
}
