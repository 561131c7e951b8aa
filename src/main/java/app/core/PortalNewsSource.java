/*
 * Scrapes either of two news portals, chosen by the final source code given to the constructor.
 * Every method switches on that code, and any value other than TERRA takes the UOL branches.
 * buildUrl, and selectArticles for UOL, also read the shared MainActivity.newsClub, so a selected
 * club switches from the competition page to that club's page. For TERRA, parseArticle makes one
 * extra blocking request per article to read its publication time.
 */
package app.core;

import com.evtavio.tabelabrasileirao.MainActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * News source for  portals.
 */
public final class PortalNewsSource extends BaseNewsSource
{
    public static final int TERRA = 0;
	public static final int UOL = 1;


	public String[] teams;
	public int cup;
	public final int source;
	
	@Override
	public final Elements selectArticles(Document doc)
	{
        switch (this.source) {
            case TERRA :
                return doc.select("div[class^=card card-news]");
            default :
            // Club and competition pages wrap their lists differently, so the outer container
            // differs while the per-article wrapper stays the same.
            if(MainActivity.newsClub > 0) {
                return doc.select("div[class=flex-wrap ]").select("div[class=thumbnails-wrapper]");
            } else {
                return doc.select("section[class=latest-news]").select("div[class=thumbnails-wrapper]");
            }

        }

	}
	
	@Override
	public final ScheduledItem parseArticle(final Element item)
	{
	    switch(this.source){
            case TERRA :
                {
                    String title;
                    String date1 ;
                    String link;
                    String date2;
                    try
                    {
                        title = item.attr("title");
                        link = item.select("a[class^=card-news__text--title]").attr("href");
                        // the publication time is only available on the article page itself
                        Document docx = Jsoup.connect(link).userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:37.0) Gecko/20100101 Firefox/37.0").timeout(10000).get();
                        date1 = docx.select("meta[property=article:published_time]").attr("content");
                        // The first meta tag carries a zone offset, matched by XXX; if it is
                        // empty, the second tag is read and its trailing Z is matched as a
                        // literal. The pattern is passed along with the string.
                        date2 = "yyyy-MM-dd'T'HH:mm:ssXXX";
                        if(date1.isEmpty()) {
                            date1 = docx.select("meta[name=publish-date]").attr("content");
                            date2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        // Any failure, including the extra page request, yields null instead of an
                        // item.
                        return null;
                    }
                    return new ScheduledItem("Terra", title, date1, date2, link);
                }
            default:
                {
                    String title;
                    String date;
                    String link;
                    try
                    {
                        title = item.select("h3").text();
                        link = item.select("a").attr("href");
                        // The time text is passed as it is; the pattern below expects day, month
                        // and year, then hours, a literal h, and minutes.
                        date = item.select("time").text();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                    return new ScheduledItem("UOL", title, date, "dd/MM/yyyy HH'h'mm", link);
                }

        }
	}
	
	@Override
	public final String buildUrl()
	{
		
		String s;
		switch(this.source) {
			case TERRA :
				// Example: with newsClub 3 the path is teams[2]; with no club, cups 2 and 3 pick
				// their competition paths and any other cup takes the first series.
				s = (MainActivity.newsClub > 0) ? (teams[MainActivity.newsClub - 1]) : ((cup == 2) ? "futebol/brasileiro-serie-b/" : ((cup == 3) ? "futebol/copa-do-brasil/" : "futebol/brasileiro-serie-a"));
				return "https://www.terra.com.br/esportes/" + s;
			default :
				// UOL makes the same choice, with team pages under a times/ prefix and
				// competitions under campeonatos/.
				s = (MainActivity.newsClub > 0) ? ("times/" + teams[MainActivity.newsClub - 1]) : ((cup == 2) ? "campeonatos/serie-b" : ((cup == 3) ? "campeonatos/copa-do-brasil" : "campeonatos/brasileirao"));
				return "https://esporte.uol.com.br/futebol/" + s;
		}
	}

	/**
	 *  Class constructor
	 */
	public PortalNewsSource(final int source)
	{
		super();
		this.source = source;
	}
}
