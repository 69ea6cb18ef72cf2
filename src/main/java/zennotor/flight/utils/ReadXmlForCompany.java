/*
 * Turns a company XML stream into CompanyBean objects with a pull parser. A CompanyInfo start tag
 * opens a bean, and the Code, Company and Phone child elements set its fields from their text. The
 * CompanyInfo end tag appends the bean and clears it. Child tags met while no bean is open are
 * skipped, and a bean left open at document end is not returned.
 */
package zennotor.flight.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zennotor.flight.beans.CompanyBean;

import org.xmlpull.v1.XmlPullParser;

public class ReadXmlForCompany {

	public static List<CompanyBean> ReadXmlByPull(InputStream inStream) throws Exception {
		
		List<CompanyBean> companyList = null;
		
		XmlPullParser xmlpull = Xml.newPullParser();
		
		xmlpull.setInput(inStream, "utf-8");
		
		int eventCode = xmlpull.getEventType();
		
		CompanyBean Company = null;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			
		    switch (eventCode) {
		    
		      case XmlPullParser.START_DOCUMENT:
		    	  
		        companyList = new ArrayList<CompanyBean>();
		        
		        break;
		        
		      case XmlPullParser.START_TAG:
		    	  
		        if ("CompanyInfo".equals(xmlpull.getName())) {
		        	
		        	Company = new CompanyBean();
		        	
		        } else if (Company != null) {
		        	
		          if ("Code".equals(xmlpull.getName())) {
		        	  
		            // nextText reads the element's text and leaves the parser on that element's
		            // end tag. The following next() then moves past this child, and the END_TAG
		            // case ignores it because its name is not CompanyInfo.
		            Company.setCode(xmlpull.nextText());
		            
		          } else if ("Company".equals(xmlpull.getName())) {
		            
		        	Company.setCompany(xmlpull.nextText());
		            
		          } else if ("Phone".equals(xmlpull.getName())) {
		        	  
		            Company.setPhone(xmlpull.nextText());
		          }
		        }
		        
		        break;
		        
		      case XmlPullParser.END_TAG:
		    	  
		        if ("CompanyInfo".equals(xmlpull.getName()) && Company != null) {
		        	
		          companyList.add(Company);
		          
		          Company = null;
		        }
		        
		        break;
		    }
		    
		    eventCode = xmlpull.next();
		}
		
		// Holds an empty list when no CompanyInfo element closes.
		return companyList;
	}

}
