package zennotor.flight.beans;

/**
 * Plain holder for one airline, airport or ticket office. Each getter returns null until its
 * setter runs.
 */
public class CompanyBean {

		private String Code;					//	代码
		private String Company;					//	名称
		private String Phone;					//	电话

		public String getCode() {
			return Code;
		}
		public void setCode(String code) {
			Code = code;
		}
		public String getCompany() {
			return Company;
		}
		public void setCompany(String company) {
			Company = company;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}

}
