/*
 * Transaction kinds with boxed codes 0 to 5. fromCode maps an int back to its constant and returns
 * null for an unknown code such as 6 or -1.
 */
package app.core;

public enum TransactionType {
    CHAT(Integer.valueOf(0)),
    SEND_MONEY(Integer.valueOf(1)),
    REQUEST_MONEY(Integer.valueOf(2)),
    RESERVED(Integer.valueOf(3)),
    GROUP_UPDATE(Integer.valueOf(4)),
    STATUS_UPDATE(Integer.valueOf(5)),
    ;

    public Integer code;

    TransactionType(Integer code){
        this.code = code;
    }

    public static TransactionType fromCode(int code){
        for(TransactionType transactionType : values()){
            // Compares by intValue, so the boxed codes are matched by value rather than by object
            // identity.
            if(transactionType.code.intValue() == code)
                return transactionType;
        }
        return null;
    }
}
