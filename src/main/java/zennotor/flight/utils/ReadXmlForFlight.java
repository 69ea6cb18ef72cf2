/*
 * Reads flight-schedule XML with a pull parser. ReadXmlByPull builds one FlightBean per
 * AirlinesTime element and copies the text of nine known child elements into it.
 * ReadXmlByPullForCount reads no child text and only counts AirlinesTime start tags. Each method
 * reads its stream through to the end of the document.
 */
package zennotor.flight.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zennotor.flight.beans.FlightBean;

import org.xmlpull.v1.XmlPullParser;

public class ReadXmlForFlight {

	/**
	 * A bean opens at an AirlinesTime start tag and joins the list when that AirlinesTime closes.
	 * A bean still open at document end is not returned.
	 */
	public static List<FlightBean> ReadXmlByPull(InputStream inStream) throws Exception {
		
		List<FlightBean> flightList = null;
		
		XmlPullParser xmlpull = Xml.newPullParser();
		
		xmlpull.setInput(inStream, "utf-8");
		
		// A fresh input reports START_DOCUMENT first, so the loop's first pass creates the list.
		// An empty result means no AirlinesTime element closed.
		int eventCode = xmlpull.getEventType();
		
		FlightBean Flight = null;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			
		    switch (eventCode) {
		    
		      case XmlPullParser.START_DOCUMENT:
		    	  
		        flightList = new ArrayList<FlightBean>();
		        
		        break;
		        
		      case XmlPullParser.START_TAG:
		    	  
		        // Another AirlinesTime start before the open one ends replaces the open bean, and
		        // its fields are lost.
		        if ("AirlinesTime".equals(xmlpull.getName())) {
		        	
		        	Flight = new FlightBean();
		        	
		        } else if (Flight != null) {
		        	
		          // Child names are matched case-sensitively, and unknown names are ignored. A
		          // repeated child calls its setter again, so the later text overwrites the
		          // earlier value.
		          if ("Company".equals(xmlpull.getName())) {
		        	  
		            // nextText returns the child's text and leaves the parser on that child's end
		            // tag. The END_TAG case then passes over it, since only AirlinesTime is
		            // handled there.
		            Flight.setCompany(xmlpull.nextText());
		            
		          } else if ("AirlineCode".equals(xmlpull.getName())) {
		            
		        	  Flight.setAirlineCode(xmlpull.nextText());
		            
		          } else if ("StartDrome".equals(xmlpull.getName())) {
		        	  
		            Flight.setStartDrome(xmlpull.nextText());
		          } else if ("ArriveDrome".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setArriveDrome(xmlpull.nextText());
		        	  
		          }else if ("StartTime".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setStartTime(xmlpull.nextText());
		        	  
		          }else if ("ArriveTime".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setArriveTime(xmlpull.nextText());
		        	  
		          }else if ("Mode".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setMode(xmlpull.nextText());
		        	  
		          }else if ("AirlineStop".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setAirlineStop(xmlpull.nextText());
		        	  
		          }else if ("Week".equals(xmlpull.getName())) {
		        	  
		        	  Flight.setWeek(xmlpull.nextText());
		          }
		        }
		        
		        break;
		        
		      case XmlPullParser.END_TAG:
		    	  
		        if ("AirlinesTime".equals(xmlpull.getName()) && Flight != null) {
		        	
		          flightList.add(Flight);
		          
		          Flight = null;
		        }
		        
		        break;
		    }
		    
		    // Text between elements and any other event type match no case, so they are only
		    // stepped over here.
		    eventCode = xmlpull.next();
		}
		
		return flightList;
	}
	/**
	 * Counts AirlinesTime start tags anywhere in the document, whether or not each element later
	 * closes, and returns that number. For example, a document with three AirlinesTime elements
	 * returns 3. The result depends on count alone.
	 */
	public static int ReadXmlByPullForCount(InputStream inStream) throws Exception {
		
		List<FlightBean> flightList = null;
		
		XmlPullParser xmlpull = Xml.newPullParser();
		
		xmlpull.setInput(inStream, "utf-8");
		
		int eventCode = xmlpull.getEventType();
		
		int flag = 0;
		int count=0;
		FlightBean Flight = null;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			
		    switch (eventCode) {
		    
		      case XmlPullParser.START_DOCUMENT:
		    	  
		        flightList = new ArrayList<FlightBean>();
		        
		        break;
		        
		      case XmlPullParser.START_TAG:
		    	  
		        if ("AirlinesTime".equals(xmlpull.getName())) {
		        	
		        	count++;
		        }
		        
		        break;
		        
		      case XmlPullParser.END_TAG:
		    	  
		        if ("AirlinesTime".equals(xmlpull.getName())&& flag!=0) {
		        	
		          flightList.add(Flight);
		          
		          flag = 0;
		          
		          Flight = null;
		        }
		        
		        break;
		    }
		    
		    eventCode = xmlpull.next();
		}
		
		return count;
	}

}
