/**
 * Empty public class with no fields, methods or constructors declared.
 */
public class view_white_round {}
