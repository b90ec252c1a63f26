package stubserver;

/** Registers every area's endpoints; each area class adds its own lines to the table. */
class Routes {
    static void register(Api a, Store st) {
        UserRoutes.register(a, st);
        BookRoutes.register(a, st);
        ExamRoutes.register(a, st);
        MediaRoutes.register(a, st);
        PeopleRoutes.register(a, st);
        MiscRoutes.register(a, st);
    }
}
