/*
 * Lombok data holder for a user account, with a helper that builds a display name.
 */
package pl.renteria.cerber.android.firebase;

import lombok.Data;
import pl.renteria.cerber.android.StringUtils;

@Data
public class UserPojo
{
	private long id;
	private boolean active;
	private String login;
	private String email;
	private String firstName;
	private String lastName;
	private String phoneNumber;

	/**
	 * Joins the non-blank first and last names with one space, so a blank first name gives just
	 * the last name. When both are blank, it falls back to login, which may be null.
	 */
	public String getNameOrLogin() {
		String result = "";

		if (StringUtils.isNotBlank(firstName)) {
			result += firstName;
		}

		if (StringUtils.isNotBlank(lastName)) {
			if (!result.isEmpty()) {
				result += " ";
			}
			result += lastName;
		}

		if (result.isEmpty()) {
			result = login;
		}
		return result;
	}
}
