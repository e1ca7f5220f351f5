/* Device stand-in: the vendor libraries' C++ runtime has nothing to do here; the name must load. */
int cxx_shared_present(void) { return 1; }
