/*
 * Holds the SDK's HTTP endpoint templates as mutable static strings, each made by joining a host
 * prefix to a path with java.util.Formatter placeholders that callers fill through String.format.
 * The derived fields are computed once at class initialization from baseUrl and wapBaseUrl, so
 * reassigning baseUrl alone changes none of them. resetBaseUrl restores the default host and then
 * calls rebuildUrls to recompute the baseUrl-derived templates. The wap templates and logBaseUrl
 * stay outside that rebuild.
 */
package com.zendalia.data.util;

/**
* sdk网络接口url（参数以字符串拼，url中用format格式说明了那些参数~）
* 
*/
public final class ApiUrls {
	/**
	 * Host prefix for every data API template below; it is read only while a template is
	 * concatenated, so a later reassignment reaches the templates only through rebuildUrls.
	 */
	public static String baseUrl = "http://data.sdk-service.example";
	public static String logBaseUrl = "http://log.sdk-service.example";

	// wap地址
	public static String wapBaseUrl = "http://data.sdk-service.example/wap/";

	/**
	 * Placeholders are positional: %s accepts any object through toString, while %d needs an
	 * integer type. String.format(articleByIdUrl, "42", 1) yields baseUrl +
	 * "/api/article/getbyid?id=42&from=1", and passing a String for %d throws
	 * IllegalFormatConversionException.
	 */
	public static String articleByIdUrl = baseUrl + "/api/article/getbyid?id=%s&from=%d";
	/**
	 * Arguments must follow the query order type, thumb, package, game_name, pn, rn, from, and the
	 * tag variant below puts tag between package and game_name. String.format does no URL
	 * encoding, so spaces or '&' in game_name reach the query unchanged unless the caller encodes
	 * them.
	 */
	public static String articleByPackageUrl = baseUrl + "/api/article/getbypackage?type=%d&thumb=%d&package=%s&game_name=%s&pn=%d&rn=%d&from=%d";
	public static String articleByPackageTagUrl = baseUrl + "/api/article/getbypackage?type=%d&thumb=%d&package=%s&tag=%s&game_name=%s&pn=%d&rn=%d&from=%d";
	
	/**
	 * searchUrl scopes a query to one game and package, while searchByTypeUrl carries only type,
	 * query and paging.
	 */
	public static String searchUrl = baseUrl + "/api/search/query?game_name=%s&package=%s&type=%d&q=%s&pn=%d&rn=%d&from=%d";
	public static String searchByTypeUrl = baseUrl + "/api/search/query?type=%d&q=%s&pn=%d&rn=%d&from=%d";
	
	public static String videoByIdUrl = baseUrl + "/api/video/getbyid?id=%s&from=%d";
	public static String videoByPackageTagUrl = baseUrl + "/api/video/getbypackage?thumb=%d&package=%s&game_name=%s&tag=%s&pn=%d&rn=%d&from=%d";
	public static String videoByPackageUrl = baseUrl + "/api/video/getbypackage?thumb=%d&package=%s&game_name=%s&pn=%d&rn=%d&from=%d";
	
	/**
	 * Takes three string arguments and no paging or from values.
	 */
	public static String gameResCountUrl = baseUrl + "/api/game/getrescnt?package=%s&app_id=%s&channel_id=%s";
	
	public static String albumDetailUrl = baseUrl + "/api/album/getdetailbyid?id=%s&pn=%d&rn=%d&from=%d";
	public static String albumListUrl = baseUrl + "/api/album/getalbumlist?pn=%d&rn=%d&from=%d";
	/**
	 * packages is a single %s, so several package names have to be joined into one string before
	 * formatting.
	 */
	public static String articleMultiPackageUrl = baseUrl + "/api/article/getbymultipackage?rn=%d&type=%d&packages=%s";
	public static String videoMultiPackageUrl = baseUrl + "/api/video/getbymultipackage?rn=%s&packages=%s";
	
	public static String channelRecommendationUrl = baseUrl + "/api/channel/recommendation?pn=%d&rn=%d&from=%d";
	public static String channelGalleryUrl = baseUrl + "/api/channel/gallery?pn=%d&rn=%d&from=%d";
	public static String videoCoverRecUrl = baseUrl + "/api/video/getcoverrecbypackage?package=%s";
	public static String galleryByIdUrl = baseUrl + "/api/gallery/getbyid?id=%s&from=%d";
	/**
	 * The first %s fills a path segment, so one template serves several resource kinds:
	 * String.format(voteUrl, "video", "7") gives baseUrl + "/api/video/vote?&id=7".
	 */
	public static String voteUrl = baseUrl + "/api/%s/vote?&id=%s";
	public static String strategyRecUrl = baseUrl + "/api/article/getstrategyrecbyvideoid?id=%s";
	public static String channelMhaUrl = baseUrl + "/api/channel/mha?pn=%d&rn=%d&from=%d";
	public static String channelMixtureUrl = baseUrl + "/api/channel/mixture?pn=%d&rn=%d&from=%d";
	public static String gameRecUrl = baseUrl + "/api/game/getrecbygame?package=%s&game_name=%s&from=%d";
	public static String reportDownloadUrl = baseUrl + "/api/sdk/reportdetaildownload?package=%s&manu_game_id=%s&article_id=%s";
	public static String reportClickUrl = baseUrl + "/api/sdk/reportClick?package=%s&manu_game_id=%s&tab=%s";
	public static String articleByTagUrl = baseUrl + "/api/article/getbytag?pn=%d&rn=%d&from=%d";
	
	// wap视频页地址
	public static String wapVideoUrl = wapBaseUrl + "video.html?package=%s";
	
	// wap视频详情页地址
	public static String wapVideoDetailUrl = wapBaseUrl + "video_detail.html?video_id=%s";

	/**
	 * 重置baseUrl（恢复到默认正式URL）
	 */
	public static void resetBaseUrl() {
		// Restores the default host. The rebuild that follows is what spreads it to the templates,
		// since each template captured baseUrl when it was built.
		baseUrl = "http://data.sdk-service.example";
		rebuildUrls();
	}

	/**
	 * 根据baseUrl重新构建接口地址
	 */
	private static void rebuildUrls() {
		// Repeats each template's concatenation with the current baseUrl so every field below
		// carries the restored host; wapVideoUrl, wapVideoDetailUrl and logBaseUrl are left as
		// they are.
		articleByIdUrl = baseUrl + "/api/article/getbyid?id=%s&from=%d";
		articleByPackageUrl = baseUrl + "/api/article/getbypackage?type=%d&thumb=%d&package=%s&game_name=%s&pn=%d&rn=%d&from=%d";
		articleByPackageTagUrl = baseUrl + "/api/article/getbypackage?type=%d&thumb=%d&package=%s&tag=%s&game_name=%s&pn=%d&rn=%d&from=%d";

		searchUrl = baseUrl + "/api/search/query?game_name=%s&package=%s&type=%d&q=%s&pn=%d&rn=%d&from=%d";
		searchByTypeUrl = baseUrl + "/api/search/query?type=%d&q=%s&pn=%d&rn=%d&from=%d";

		videoByIdUrl = baseUrl + "/api/video/getbyid?id=%s&from=%d";
		videoByPackageTagUrl = baseUrl + "/api/video/getbypackage?thumb=%d&package=%s&game_name=%s&tag=%s&pn=%d&rn=%d&from=%d";
		videoByPackageUrl = baseUrl + "/api/video/getbypackage?thumb=%d&package=%s&game_name=%s&pn=%d&rn=%d&from=%d";

		gameResCountUrl = baseUrl + "/api/game/getrescnt?package=%s&app_id=%s&channel_id=%s";

		albumDetailUrl = baseUrl + "/api/album/getdetailbyid?id=%s&pn=%d&rn=%d&from=%d";
		albumListUrl = baseUrl + "/api/album/getalbumlist?pn=%d&rn=%d&from=%d";
		articleMultiPackageUrl = baseUrl + "/api/article/getbymultipackage?rn=%d&type=%d&packages=%s";
		videoMultiPackageUrl = baseUrl + "/api/video/getbymultipackage?rn=%d&packages=%s";
		
		channelRecommendationUrl = baseUrl + "/api/channel/recommendation?pn=%d&rn=%d&from=%d";
		channelGalleryUrl = baseUrl + "/api/channel/gallery?pn=%d&rn=%d&from=%d";
		videoCoverRecUrl = baseUrl + "/api/video/getcoverrecbypackage?package=%s";
		galleryByIdUrl = baseUrl + "/api/gallery/getbyid?id=%s&from=%d";
		voteUrl = baseUrl + "/api/%s/vote?&id=%s";
		strategyRecUrl = baseUrl + "/api/article/getstrategyrecbyvideoid?id=%s";
		channelMhaUrl = baseUrl + "/api/channel/mha?pn=%d&rn=%d&from=%d";
		channelMixtureUrl = baseUrl + "/api/channel/mixture?pn=%d&rn=%d&from=%d";
		gameRecUrl = baseUrl + "/api/game/getrecbygame?package=%s&game_name=%s&from=%d";
		reportDownloadUrl = baseUrl + "/api/sdk/reportdetaildownload?package=%s&manu_game_id=%s&article_id=%s";
		reportClickUrl = baseUrl + "/api/sdk/reportClick?package=%s&manu_game_id=%s&tab=%s";
		articleByTagUrl = baseUrl + "/api/article/getbytag?pn=%d&rn=%d&from=%d";
	}

}
