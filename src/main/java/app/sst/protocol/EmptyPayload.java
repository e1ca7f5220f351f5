package app.sst.protocol;

/**
 * A message of a type code without a body of its own: only the type and the service id.
 */
public class EmptyPayload implements SstRequestPayload {
    int typeCode;
    int id;

    public EmptyPayload(int typeCode, int id) {
        this.typeCode = typeCode;
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=" + typeCode;
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }
}
