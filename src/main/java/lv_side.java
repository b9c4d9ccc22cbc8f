/**
 * Empty public class with no fields, methods or constructors declared.
 */
public class lv_side {}
