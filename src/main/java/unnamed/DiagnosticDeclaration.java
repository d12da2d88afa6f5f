/*
 * Holds a "declare error" or "declare warning" statement as set once by the constructor (pointcut,
 * message, severity flag and declaring type), returns them through the DeclareErrorOrWarning
 * getters, and renders them back as source-like text in toString.
 */
package unnamed;

import org.aspectj.internal.lang.reflect.PointcutExpressionImpl;
import org.aspectj.lang.reflect.AjType;
import org.aspectj.lang.reflect.DeclareErrorOrWarning;
import org.aspectj.lang.reflect.PointcutExpression;

public class DiagnosticDeclaration implements DeclareErrorOrWarning {
    private PointcutExpression symbol;
    private String message;
    private boolean error;
    private AjType source;


    /**
     * The pointcut string is wrapped once here, so getPointcutExpression hands back the same
     * object on every call.
     */
    public DiagnosticDeclaration(final String id, final String msg, final boolean err, final AjType src) {
        symbol = new PointcutExpressionImpl(id);
        message = msg;
        error = err;
        source = src;
    }

    @Override
    public AjType getDeclaringType() {
        return source;
    }

    @Override
    public PointcutExpression getPointcutExpression() {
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
        // For err=true and message no, the result is declare error : then the pointcut's asString
        // text, then : "no"; the quote marks are added here and the message is not escaped.
        return new StringBuffer()
                .append("declare ")
                .append(isError() ? "error : " : "warning : ")
                .append(getPointcutExpression().asString())
                .append(" : ")
                .append("\"")
                .append(getMessage())
                .append("\"")
                .toString();
    }
}
