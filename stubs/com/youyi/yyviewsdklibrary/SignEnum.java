// Stand-in for the maker's view SDK: signature types known to the signature check.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    rensalia
}
