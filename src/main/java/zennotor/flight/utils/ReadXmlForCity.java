/*
 * Parses a city XML stream into CityBean objects with an Android pull parser. Each Address start
 * tag opens a new bean, and the enCityName, cnCityName and Abbreviation child elements fill it
 * from their text. The matching Address end tag adds the bean to the list and clears it. Child
 * tags that arrive while no Address is open are ignored. A bean still open when the document ends
 * is dropped.
 */
package zennotor.flight.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zennotor.flight.beans.CityBean;

import org.xmlpull.v1.XmlPullParser;

public class ReadXmlForCity {

	public static List<CityBean> ReadXmlByPull(InputStream inStream) throws Exception {
		
		List<CityBean> cityList = null;
		
		XmlPullParser xmlpull = Xml.newPullParser();
		
		xmlpull.setInput(inStream, "utf-8");
		
		int eventCode = xmlpull.getEventType();
		
		CityBean City = null;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			
		    switch (eventCode) {
		    
		      case XmlPullParser.START_DOCUMENT:
		    	  
		        // The list is created only when the START_DOCUMENT event is seen. getEventType
		        // reports this event first for a fresh input, so the list exists before any
		        // Address can close.
		        cityList = new ArrayList<CityBean>();
		        
		        break;
		        
		      case XmlPullParser.START_TAG:
		    	  
		        if ("Address".equals(xmlpull.getName())) {
		        	
		        	City = new CityBean();
		        	
		        } else if (City != null) {
		        	
		          if ("enCityName".equals(xmlpull.getName())) {
		        	  
		            City.setEnCityName(xmlpull.nextText());
		            
		          } else if ("cnCityName".equals(xmlpull.getName())) {
		            
		        	City.setCnCityName(xmlpull.nextText());
		            
		          } else if ("Abbreviation".equals(xmlpull.getName())) {
		        	  
		            City.setAbbreviation(xmlpull.nextText());
		          }
		        }
		        
		        break;
		        
		      case XmlPullParser.END_TAG:
		    	  
		        if ("Address".equals(xmlpull.getName()) && City != null) {
		        	
		          cityList.add(City);
		          
		          City = null;
		        }
		        
		        break;
		    }
		    
		    eventCode = xmlpull.next();
		}
		
		return cityList;
	}

}
