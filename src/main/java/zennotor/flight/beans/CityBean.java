/*
 * Holds one city's English name, Chinese name and abbreviation as plain strings, read and written
 * only through its getters and setters; nothing checks or converts the values.
 */
package zennotor.flight.beans;

public class CityBean {

		private String EnCityName;				//	城市-英文
		private String CnCityName;				//	城市-中文
		private String Abbreviation;			//	简拼

		public String getEnCityName() {
			return EnCityName;
		}
		public void setEnCityName(String enCityName) {
			EnCityName = enCityName;
		}
		public String getCnCityName() {
			return CnCityName;
		}
		public void setCnCityName(String cnCityName) {
			CnCityName = cnCityName;
		}
		public String getAbbreviation() {
			return Abbreviation;
		}
		public void setAbbreviation(String abbreviation) {
			Abbreviation = abbreviation;
		}

	
}
