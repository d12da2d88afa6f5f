package unnamed;

/**
 * Holds one declared diagnostic. All fields are set only in the constructor.
 */
public class DiagnosticDeclaration implements Diagnostic {
    private DiagnosticSymbol symbol;
    private String message;
    private boolean error;
    private DiagnosticSource source;


    public DiagnosticDeclaration(final String id, final String msg, final boolean err, final DiagnosticSource src) {
        symbol = new NamedSymbol(id);
        message = msg;
        error = err;
        source = src;
    }

    @Override
    public DiagnosticSource getSource() {
        return source;
    }

    @Override
    public DiagnosticSymbol getSymbol() {
        return symbol;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public String toString() {
        // For symbol name N, message m and err false, this yields: declare warning : N : "m".
        return new StringBuffer()
                .append("declare ")
                .append(isError() ? "error : " : "warning : ")
                .append(getSymbol().getName())
                .append(" : ")
                .append("\"")
                .append(getMessage())
                .append("\"")
                .toString();
    }
}
