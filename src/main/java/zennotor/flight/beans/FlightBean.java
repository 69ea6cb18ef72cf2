/*
 * Carries one flight schedule entry as nine unvalidated strings, times and operating days
 * included, each with a plain getter and setter. FlightListAdapter reads these values to build one
 * list row per bean.
 */
package zennotor.flight.beans;

public class FlightBean {
	
	private String Company;					//公司
	private String AirlineCode;				//航班号
	private String StartDrome;				//始发机场
	private String ArriveDrome;				//到达机场
	private String StartTime;				//始发时间
	private String ArriveTime;				//到达时间
	private String Mode;					//机型
	private String AirlineStop;				//经停
	private String Week;					//班期

	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	
	/**
	 * FlightListAdapter lowercases the first two characters of this value to pick the airline
	 * logo, so a value shorter than two characters makes that row throw.
	 */
	public String getAirlineCode() {
		return AirlineCode;
	}
	public void setAirlineCode(String airlineCode) {
		AirlineCode = airlineCode;
	}
	public String getStartDrome() {
		return StartDrome;
	}
	public void setStartDrome(String startDrome) {
		StartDrome = startDrome;
	}
	public String getArriveDrome() {
		return ArriveDrome;
	}
	public void setArriveDrome(String arriveDrome) {
		ArriveDrome = arriveDrome;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getArriveTime() {
		return ArriveTime;
	}
	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}		
	public String getMode() {
		return Mode;
	}
	public void setMode(String mode) {
		Mode = mode;
	}
	public String getAirlineStop() {
		return AirlineStop;
	}
	public void setAirlineStop(String airlineStop) {
		AirlineStop = airlineStop;
	}
	
	public String getWeek() {
		return Week;
	}
	public void setWeek(String week) {
		Week = week;
	}
	
}
