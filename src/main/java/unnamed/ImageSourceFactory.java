package unnamed;

public abstract class ImageSourceFactory {
   /**
    * A zero width or height gives 3. A width of 200 dp or more gives 1 whatever the height. Both
    * sides at least 50 dp give 2.
    */
   public static int classifySize(int width, int height) {
      if(width != 0 && height != 0) {
         if(width >= Android.dpToPx(200.0F)) {
            return 1;
         }

         if(width >= Android.dpToPx(50.0F) && height >= Android.dpToPx(50.0F)) {
            return 2;
         }
      }

      return 3;
   }

   public abstract MultiRoleHandler createImageSource(int width, int height);
}
