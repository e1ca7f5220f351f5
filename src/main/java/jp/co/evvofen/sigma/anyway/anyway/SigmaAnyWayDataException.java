/*
 * Unchecked exception that carries a data error type; getMessage builds its text from the type
 * name, for example "SigmaAnyWayDataError : type is INCOMPLETE_DATA".
 */
package jp.co.evvofen.sigma.anyway.anyway;

public class SigmaAnyWayDataException extends RuntimeException {

	public enum DataErrorType {
		INCOMPLETE_DATA
	}

	public final DataErrorType type;

	public SigmaAnyWayDataException(DataErrorType type) {
		super();
		this.type = type;
	}

	@Override
	public String getMessage() {
		return "SigmaAnyWayDataError : type is " + this.type.name();
	}
}
