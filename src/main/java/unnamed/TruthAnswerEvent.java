package unnamed;

/** The chat opens the truth-or-dare questions; question is the one answered, null for a new round. */
public class TruthAnswerEvent {
    public Object question;

    public TruthAnswerEvent(Object question) {
        this.question = question;
    }
}
